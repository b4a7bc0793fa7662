#!/bin/bash
# Run by Maven in generate-sources (see pom.xml): android-prepare.sh TARGET_DIR (absolute), from the project dir
# In:  TARGET/android/aars-main.txt, aars-all.txt: the resolved AARs, ':'-separated, in Maven's order.
# Out: TARGET/classes/           classes.jar (+ libs/*.jar) of every main AAR
#      TARGET/android/r/          R.java for the app package and for every AAR's package, and the
#                                 view binding classes (viewbinding.py) of the app's layouts
#      TARGET/android/resources.ap_   resources linked by aapt (what Robolectric loads)
#      TARGET/android/test-classpath/ classes of test-only AARs + com/android/tools/test_config.properties
set -euo pipefail
T=$1
A=$T/android
BASE=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] ||
  { echo "needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

# Forget everything a previous run made (AAR classes in TARGET/classes are listed in classes.lst).
[ -f "$A/classes.lst" ] && (cd "$T/classes" && tr '\n' '\0' < "$A/classes.lst" | xargs -0 -r rm -f)
rm -rf "$A/aar" "$A/res" "$A/r" "$A/assets" "$A/test-classpath" "$A/resources.ap_" "$A/classes.lst"
mkdir -p "$A/aar" "$A/r" "$A/assets" "$A/test-classpath/com/android/tools" "$T/classes"

# Rewrite aapt2-only syntax that has an exact aapt v1 equivalent:
#   <id name="x"/>                 -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/> in a styleable -> <attr name="android:x"/>
#   ="@id/x" (forward reference)   -> ="@+id/x"
normalize() {
  find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#="@id/#="@+id/#g'
}

# App resources first: with several -S, aapt v1 lets the first one win.
cp -r src/main/res "$A/res"
normalize "$A/res"
RES=(-S "$A/res")
PKGS=()
[ -d src/main/assets ] && cp -r src/main/assets/. "$A/assets/"

MAIN=":$(cat "$A/aars-main.txt"):"
i=0
mapfile -t ALL < <(tr ':' '\n' < "$A/aars-all.txt")
for f in "${ALL[@]}"; do
  [ -n "$f" ] || continue
  i=$((i + 1))
  d=$A/aar/$(printf %03d $i)-$(basename "$f" .aar)
  unzip -q "$f" -d "$d"
  if [[ $MAIN == *":$f:"* ]]; then dest=$T/classes; else dest=$A/test-classpath; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest"
    if [ "$dest" = "$T/classes" ]; then unzip -Z1 "$j" | grep -v '/$' >> "$A/classes.lst" || true; fi
  done
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$A/assets/"
  if [ -d "$d/res" ]; then normalize "$d/res"; RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${RES[@]}" -A "$A/assets" \
  -J "$A/r" --extra-packages "$EXTRA" \
  -F "$A/resources.ap_" > "$A/aapt.log" 2>&1 || { cat "$A/aapt.log" >&2; exit 1; }

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
python3 "$BASE/viewbinding.py" src/main/res/layout "$A/r" "$APP_PKG"
cat > "$A/test-classpath/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$A/assets
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
EOF
