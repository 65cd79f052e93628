#!/bin/sh
# Build step run by Maven (generate-sources): unpacks each AAR that Maven copied into target/aar,
# puts its classes into target/classes, then makes R and target/resources.ap_ with Debian's aapt
# from the app's resources and the AARs'.
set -e
cd "$(dirname "$0")"
res=""
pkgs=""
for aar in target/aar/*.aar; do
  [ -e "$aar" ] || continue
  dir="target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir"
  mkdir -p "$dir" target/classes
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes; fi
  done
  # A stale copy beside a newer one would define its resources twice.
  rm "$aar"
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  pkgs="${pkgs:+$pkgs:}$pkg"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J target/generated-sources/r -F target/resources.ap_
