#!/usr/bin/env bash
# Maven's generate-sources step for an Android app without the Android Gradle plugin:
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes; androidx.test:monitor into target/test-classes), compiles every resource folder with Debian's
# aapt2, links them against the API-29 framework into target/resources.ap_ and writes the R classes of the app
# and of each library into target/generated-sources/r. Robolectric reads the linked app through
# com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
libs=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  dest="$T/classes"
  [[ $name == monitor-* ]] && dest="$T/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/res/$name.zip"
    libs+=(-R "$T/res/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
app=()
if [ -d src/main/res ]; then
  aapt2 compile --dir src/main/res -o "$T/res/app.zip"
  app=(-R "$T/res/app.zip")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml "${libs[@]}" "${app[@]}" "${assets[@]}" \
  --auto-add-overlay --stable-ids src/main/stable-ids.txt --java "$T/generated-sources/r" --extra-packages "$extra" \
  -o "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.vallerel.photooncake.photoeditor.collage
PROPS
