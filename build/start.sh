#!/bin/bash
# Starts the backend replacement and runs the app in its host, Robolectric, from its launcher; prints the screen
# it lands on with its texts and writes target/start.png.
cd "$(dirname "$0")/.."
exec bash build/with-backend.sh mvn -B -q test -Dtest=AppStart -Dstart.png="$PWD/target/start.png"
