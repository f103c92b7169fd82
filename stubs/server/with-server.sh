#!/usr/bin/env bash
# Runs a command while the store server stand-in (StoreServer.java) listens on https://127.0.0.1:443.
# Usage, from anywhere: bash stubs/server/with-server.sh <command...>   (the command runs in the project root)
cd "$(dirname "$0")/../.." || exit 1
KEYS=stubs/server/.keys
rm -rf "$KEYS" && mkdir -p "$KEYS" || exit 1
OUT=$(keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
  -ext SAN=dns:api.example,dns:pharma-api.example,dns:store-api.example,dns:pharmacy-portal.example,dns:cdn.example,dns:pharma-img.example,dns:images.example \
  -keystore "$KEYS/store.p12" -storetype PKCS12 -storepass stubpass -keypass stubpass -noprompt 2>&1) || { echo "$OUT" >&2; exit 1; }
java stubs/server/StoreServer.java "$KEYS/store.p12" stubpass &
PID=$!
trap 'kill $PID 2>/dev/null; wait $PID 2>/dev/null' EXIT
for i in $(seq 150); do
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  kill -0 $PID 2>/dev/null || { echo "store server died" >&2; exit 1; }
  [ "$i" = 150 ] && { echo "store server did not start within 30s" >&2; exit 1; }
  sleep 0.2
done
"$@"
