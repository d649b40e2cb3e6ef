#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar, puts their classes on the class path (target/classes)
# and compiles the app's resources with theirs through Debian's aapt into R classes and resources.ap_.
set -euo pipefail
BASE="$1"
TARGET="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/aar-x" "$TARGET/classes" "$TARGET/generated-sources/r" "$TARGET/test-classes/com/android/tools"
RES_ARGS=()
PKGS=()
for aar in "$TARGET"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$TARGET/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$TARGET/classes" && jar xf "$j")
  done
  rm -rf "$TARGET/classes/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
    PKGS+=("$pkg")
  fi
done
# Packages whose R the first commit's files import from the app's own resources
PKGS+=(com.welnotix.base com.calrizo cn.zalretro.adsuyi.adapter.msad cn.zalretro.adsuyi.adapter.noah
       cn.zalretro.adsuyi.adapter.welbetia cn.zalretro.adsuyi.adapter.iqy com.welbetia.sdk com.quaralix.sdk.multi.pack)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_" \
  --extra-packages "$EXTRA"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=cn.belrivel.jiachangcai
PROPS
