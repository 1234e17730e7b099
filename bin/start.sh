#!/usr/bin/env bash
# Starts the program with what it needs: MariaDB and Redis (bin/services.sh), the stubs server
# (RocketMQ name server and broker, Elasticsearch and the stand-in services) in the background,
# then unified-reg in the foreground. Builds the jars first when they are missing.
set -euo pipefail
cd "$(dirname "$0")/.."
STUBS_JAR=stubs/server/target/stubs-server-1.0.0-SNAPSHOT-exec.jar
APP_JAR=002_unifiedreg/target/unifiedreg-1.0.0-SNAPSHOT.jar
STUBS_PORT=${STUBS_PORT:-18080}
bash bin/services.sh
if [ ! -f "$STUBS_JAR" ] || [ ! -f "$APP_JAR" ]; then
    mvn -q -B install -DskipTests
fi
mkdir -p target
java -jar "$STUBS_JAR" --server.port="$STUBS_PORT" > target/stubs-server.log 2>&1 &
STUBS_PID=$!
trap 'kill $STUBS_PID 2>/dev/null || true' EXIT
echo "stubs server starting (log: target/stubs-server.log)"
# the web server answers only after the name server, broker and Elasticsearch are up
until [ "$(curl -s -o /dev/null -w '%{http_code}' "http://localhost:$STUBS_PORT/")" != 000 ]; do
    kill -0 $STUBS_PID 2>/dev/null || { echo "stubs server failed, see target/stubs-server.log"; exit 1; }
    sleep 1
done
java -jar "$APP_JAR" --stubs.url="localhost:$STUBS_PORT" "$@"
