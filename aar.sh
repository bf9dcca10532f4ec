#!/bin/sh
# Android glue for Maven, run by maven-antrun-plugin at generate-sources, after
# maven-dependency-plugin listed the resolved AAR files (':'-separated) in
# target/aars.txt (compile+runtime) and target/aars-test.txt (test only).
set -e
cd "$(dirname "$0")"
T=target
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { echo "needs: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. unpack every AAR to target/aar/<n>-<name>; its classes.jar (and libs/*.jar) are
#    unzipped into target/classes (main) or target/test-classes (test) = onto the class path
n=0
unpack() { # $1 list file, $2 class dir; prints the unpacked AAR dirs in dependency order
  mkdir -p "$2"
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n + 1)); d=$T/aar/$n-$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    echo "$d"
  done
}
rm -rf $T/aar
MAIN_AARS=$(unpack $T/aars.txt $T/classes)
n=1000; unpack $T/aars-test.txt $T/test-classes >/dev/null

# 2. aapt1: app res first (it wins), every AAR res dir as an overlay; R.java for the app
#    and, with the same ids, for every AAR package that declares resources (R.txt not empty).
#    androidx AARs (from Firebase) hold jetified copies of the support-28 resources and aapt1
#    rejects an enum/flag <attr> defined twice, so only their R class is generated.
S=""; P=""
for d in $MAIN_AARS; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in androidx.*) ;; *) [ -d "$d/res" ] && S="$S -S $d/res" ;; esac
  [ -s "$d/R.txt" ] && P="$P:$pkg"
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${P#:}" \
  -J $T/generated-sources/r -F $T/resources.ap_

# 3. Robolectric (default binary resource mode) reads this from the test class path
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS

# 4. the stand-in service's certificate for its https names (stubs/server), and a trust store
#    holding it that the test JVM is pointed at
if [ ! -f $T/stub-trust.p12 ]; then
  rm -f $T/stub.p12 $T/stub.crt
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=campaign-portal.example \
    -ext SAN=dns:campaign-portal.example,dns:appupdate.example,dns:campaign-service.example,dns:campaign-api.example,dns:campaigns.example,dns:campaign-server.example,dns:campaign.example \
    -keystore $T/stub.p12 -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stub -keystore $T/stub.p12 -storepass changeit -file $T/stub.crt
  keytool -importcert -noprompt -alias stub -file $T/stub.crt -keystore $T/stub-trust.p12 -storetype PKCS12 -storepass changeit
fi
