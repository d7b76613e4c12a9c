#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the TLS key and certificate of the backend stand-in
# (stubs/server), for every backend host name the app calls, and a trust store holding that
# certificate, which the tests and the start give the JVM (javax.net.ssl.trustStore).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/backend
[ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
san="dns:*.example,dns:*.service.example,dns:*.app-host.example,dns:*.stats-host.example,dns:*.shop.example"
san="$san,dns:*.shopserver.example,dns:*.sample-host.example,dns:*.videofeed.example,dns:*.app.example,dns:*.host.example"
for h in api.example shop.example app.example shop-api.example tags.example stats.example share.example \
         rules.example agreement.example api.service.example img.service.example stats.service.example \
         pl.app-host.example pos.app-host.example pimg.app-host.example oss.app-host.example pos.shop.example \
         api.shop.example pos.shopserver.example pos.sample-host.example api.videofeed.example; do
  san="$san,dns:$h"
done
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=api.service.example" \
  -ext "SAN=$san,ip:203.0.113.10" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias backend -keystore "$out/server.p12" -storepass changeit -file "$out/backend.cer"
keytool -importcert -noprompt -alias backend -file "$out/backend.cer" -keystore "$out/trust.p12" \
  -storetype PKCS12 -storepass changeit
