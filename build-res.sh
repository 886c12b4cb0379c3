#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs into
# target/aars (compile scope) and target/test-aars (test scope). Produces:
#   target/classes        <- every compile AAR's classes.jar (+ libs/*.jar) and the compiled R classes
#   target/test-classes   <- every test-scope AAR's classes.jar (androidx.test:monitor ...)
#   target/<pkg>.ap_      <- resource apk (aapt, app res + all AAR res), read by Robolectric
#   target/test-classes/com/android/tools/test_config.properties  <- tells Robolectric where it is
set -euo pipefail
cd "$(dirname "$0")"
T=target; PKG=com.example.chinaeastairlines
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/aars/*.aar $T/test-aars/*.aar; do [ -f "$a" ] && unzip -qo "$a" -d "${a%.aar}"; done
jars() { find "$1" -name classes.jar -o -path '*/libs/*.jar'; }
for j in $(jars $T/aars); do unzip -qo "$j" -d $T/classes; done
if [ -d $T/test-aars ]; then for j in $(jars $T/test-aars); do unzip -qo "$j" -d $T/test-classes; done; fi
res=(-S src/main/res); pkgs=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # a library whose R.txt is non-empty has code that reads its own R class
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -I $FW \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/$PKG.ap_
# the project holds com/king/view/superswiperefreshlayout/R.java itself (ids pinned in public.xml)
javac -nowarn --release 8 -d $T/classes $(find $T/generated-sources/r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/$PKG.ap_
android_custom_package=$PKG
PROPS
