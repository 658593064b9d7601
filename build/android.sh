#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Maven copies the AARs into target/aars/main and
# target/aars/test; this unpacks them, puts their classes on the class paths (target/classes,
# target/test-classes), runs Debian's aapt over the app's and the libraries' resources to make R and
# the resource apk, and writes the config that tells Robolectric where those are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

unpack() { # $1: folder of .aar files, $2: where their classes go
  for aar in "$t/aars/$1"/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$1" = test ] && [ -e "$t/aars/main/$name.aar" ] && continue
    d=$t/aars/unpacked/$name
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

res=() packages=()
for d in "$t"/aars/unpacked/*; do
  [ -e "$t/aars/main/$(basename "$d").aar" ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=video.kwai.zili
CONF
