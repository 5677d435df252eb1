#!/bin/sh
# Run by Maven in generate-sources, after the dependency plugin has listed the AARs in
# target/aar-compile.txt and target/aar-test.txt. Unpacks each AAR into its own numbered folder,
# puts the classes of the compile AARs into target/classes and those of the test-only AARs into
# target/test-aar, then lets aapt make R (for the app and every library package) and
# target/resources.ap_, and writes the test_config.properties that Robolectric reads.
set -e
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/test-aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar/com/android/tools" "$T/generated-sources/r"

RES="-S src/main/res"
PKGS=""
COMPILE=$(tr ':' '\n' < "$T/aar-compile.txt")
n=0
for aar in $(tr ':' ' ' < "$T/aar-test.txt"); do
  n=$((n + 1))
  d=$T/aar/$n
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  if echo "$COMPILE" | grep -qxF "$aar"; then out=$T/classes; else out=$T/test-aar; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
  done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)"

cat > "$T/test-aar/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.welrevia.house798
EOF
