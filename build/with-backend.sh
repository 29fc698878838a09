#!/bin/bash
# Runs the given command while the backend replacement (stubs/server) listens, then stops it.
cd "$(dirname "$0")/.."
LOG=$(mktemp)
bash stubs/server/start.sh >"$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; pkill -P $SERVER 2>/dev/null; rm -f "$LOG"' EXIT
for i in $(seq 1 120); do
    grep -q "backend ready" "$LOG" && break
    kill -0 $SERVER 2>/dev/null || { cat "$LOG"; exit 1; }
    sleep 1
done
grep -q "backend ready" "$LOG" || { cat "$LOG"; echo "backend did not start"; exit 1; }
"$@"
