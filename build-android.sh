#!/usr/bin/env bash
# Unpacks the AARs Maven copied (classes onto the class path, res for aapt) and runs Debian's aapt:
# R for the app and for every package the code or a library imports R from, plus the resource apk
# (with the assets) that Robolectric loads. Called by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar
res_args=()
packages="app.commons.base.ui:app.ads.interstitial"
unpack() { # $1 aar, $2 class output dir
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
}
for aar in $T/aar-deps/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar-deps/test/*.aar; do
  [ -f "$T/aar-deps/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -A src/main/assets -J $T/generated-sources/r \
  --custom-package br.com.velnemex.tabata --extra-packages "$packages" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=br.com.velnemex.tabata
PROPS
