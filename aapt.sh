#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR into target/aar/.
#  - unzips each AAR into target/aar/<name>/
#  - puts each AAR's classes.jar (and libs/*.jar) onto the class path by extracting it into target/classes
#  - compiles res/ of the app and of every AAR with Debian's aapt against framework-res.apk (API 29):
#    R.java for the app package and for each library package (--extra-packages), and a resource APK
#  - tells Robolectric where they are (com/android/tools/test_config.properties on the test class path)
#  - makes a self-signed TLS key for the feed server stand-in (also the test JVM's trust store)
set -eu
T=$1                                   # ${project.build.directory}, absolute
B=$(cd "$(dirname "$0")" && pwd)       # project base directory
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res=; pkgs=
for a in "$T"/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then   # new or changed AAR: unzip it, extract its classes
    rm -rf "$d" "$d.tmp"; mkdir -p "$d.tmp"; (cd "$d.tmp" && jar xf "$a")
    for j in "$d.tmp"/classes.jar "$d.tmp"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
    done
    mv "$d.tmp" "$d"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
rm -rf "$T/classes/META-INF"

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $res -A "$B/src/main/assets" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "${pkgs#:}" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS

[ -f "$T/test-tls.p12" ] || keytool -genkeypair -noprompt -keystore "$T/test-tls.p12" -storetype PKCS12 \
  -storepass changeit -alias localhost -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=localhost -ext SAN=dns:localhost,dns:feeds.stream-portal.example,ip:127.0.0.1
