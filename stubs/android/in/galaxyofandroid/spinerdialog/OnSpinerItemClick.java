// Replacement for this machine: called by SpinnerDialog with the picked item and its index in the full list.
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
