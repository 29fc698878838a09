#!/bin/bash
# Starts the replacement of the app's backend for this machine (stubs/server, not the real server)
# in the foreground: HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80 (root needed for both ports).
# Makes stubs/server/.keys/{keystore,truststore}.jks (password changeit) with keytool when they
# are missing, the certificate naming every host in stubs/server/hosts (its PEM copy is
# .keys/backend.crt, e.g. for curl --cacert), gets org.json's jar from the Maven registry into .keys
# once, compiles the sources into .keys/classes when they changed, and prints "backend ready" once
# it listens.
set -euo pipefail
DIR="$(cd "$(dirname "$0")" && pwd)"
KEYS="$DIR/.keys"
mkdir -p "$KEYS"

if [ ! -f "$KEYS/keystore.jks" ] || [ ! -f "$KEYS/truststore.jks" ]; then
    rm -f "$KEYS/keystore.jks" "$KEYS/truststore.jks" "$KEYS/backend.crt"
    SAN="ip:127.0.0.1"
    for host in $(grep -v '^[[:space:]]*#' "$DIR/hosts" | awk '{for (i = 2; i <= NF; i++) print $i}'); do
        SAN="$SAN,dns:$host"
    done
    keytool -genkeypair -noprompt -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=horseapp.example, O=Backend replacement" -ext "SAN=$SAN" \
        -keystore "$KEYS/keystore.jks" -storetype JKS -storepass changeit -keypass changeit
    keytool -exportcert -rfc -noprompt -alias backend -keystore "$KEYS/keystore.jks" -storepass changeit \
        -file "$KEYS/backend.crt"
    keytool -importcert -noprompt -alias backend -file "$KEYS/backend.crt" \
        -keystore "$KEYS/truststore.jks" -storetype JKS -storepass changeit
fi

JSON="$KEYS/json-20260814.jar"
if [ ! -f "$JSON" ]; then
    mvn -q -B dependency:copy -Dartifact=org.json:json:20260814 -DoutputDirectory="$KEYS"
fi

if [ ! -f "$KEYS/classes/.built" ] || [ -n "$(find "$DIR/src" -name '*.java' -newer "$KEYS/classes/.built")" ]; then
    rm -rf "$KEYS/classes"
    javac -nowarn -cp "$JSON" -d "$KEYS/classes" "$DIR"/src/*.java
    touch "$KEYS/classes/.built"
fi
exec java -Djava.awt.headless=true -cp "$KEYS/classes:$JSON" stallionbackend.Backend "$DIR"
