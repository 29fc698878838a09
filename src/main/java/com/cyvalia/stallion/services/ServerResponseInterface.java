/*
 * Callback contract through which a server call reports success, error or failure.
 */
package com.cyvalia.stallion.services;

public interface ServerResponseInterface {
    void OnSuccessFromServer(Object response);

    void OnError(String message);

    void OnFailureFromServer(String message);

}
