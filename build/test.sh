#!/bin/bash
# Builds the app and runs its tests against the backend replacement.
cd "$(dirname "$0")/.."
exec bash build/with-backend.sh mvn -B test
