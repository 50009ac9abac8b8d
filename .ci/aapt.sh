#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and runs aapt once over the app's and their
# resources: it writes com.beltaRia.R (and each library's R) and the resource APK that Robolectric reads.
set -euo pipefail
fw="$1"
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-x"
res=(); pkgs=()
for a in "$t"/aar/*.aar; do
  d="$t/aar-x/$(basename "$a" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "../../../$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$t/classes" && jar xf "../../$j")
    done
    rm -rf "$t/classes/META-INF"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
