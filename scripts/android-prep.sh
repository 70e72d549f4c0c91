#!/usr/bin/env bash
# Turn copied AARs into something Maven/javac/kotlinc/Robolectric can use:
#  1. explode every AAR (target/aar/{main,test}/*.aar) into a sibling folder
#  2. unzip classes.jar (+ libs/*.jar) of main AARs into target/classes,
#     of test-only AARs into target/test-classes
#  3. aapt v1: compile app res + every AAR res into a resources apk and write
#     R.java for the app package and for every AAR package (--extra-packages)
# usage: android-prep.sh <basedir> <framework-res.apk|android.jar> <out.ap_>
set -euo pipefail
cd "$1"; FW="$2"; OUT="$3"
explode() { # $1=aar dir, $2=classes dest, $3=skip-if-present-in dir (optional)
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ -n "${3:-}" ] && [ -e "$3/$name.aar" ]; then continue; fi
    x="$1/$name"; rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
explode target/aar/main target/classes
explode target/aar/test target/test-classes target/aar/main

# aapt v1 does not know aapt2's <id name="x"/> shorthand -> <item type="id" name="x"/>
find target/aar/main -mindepth 3 -path '*/res/values*' -name '*.xml' \
  -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
# framework-res.apk is API 29: drop refs to the API 31 attr android:lStar (androidx.core >= 1.7)
find target/aar/main -mindepth 3 -path '*/res/*' -name '*.xml' \
  -exec sed -i -E -e 's#<attr name="android:lStar"[[:space:]]*/>##g' -e 's#android:lStar="[^"]*"##g' {} +

GEN=target/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$OUT")"
S=(); P=()
for m in $(find target/aar/main -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)"); fi
done
PKGS=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)
echo "[android-prep] $(find target/aar/main -name "*.aar" | wc -l) main AARs, $(ls target/aar/test/*.aar 2>/dev/null | wc -l) test AARs, R packages: $PKGS" | cut -c1-300
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --custom-package app.guru.system -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I "$FW" --extra-packages "$PKGS" -J "$GEN" -F "$OUT"
