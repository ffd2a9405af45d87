#!/bin/bash
# Runs in Maven's generate-sources phase (see pom.xml). For each AAR that maven-dependency-plugin
# copied to target/aar: unpacks its classes into target/classes and keeps its res/ folder. Then
# Debian's aapt makes R for the app and the libraries from src/main/res, the manifest and the AARs'
# resources, and packs the resources for Robolectric (target/resources.ap_, test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
manifest=src/main/AndroidManifest.xml
# R packages of libraries that the code reads besides the AARs' own.
extra=com.yancy.imageselector

mkdir -p "$target/classes" "$target/unpacked" "$target/generated-sources/r"
res_args=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/unpacked/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "$target/classes"
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        extra="$extra:$package"
    fi
done

assets_args=()
if [ -d src/main/assets ]; then assets_args=(-A src/main/assets); fi
# maven-dependency-plugin copies the AARs anew on each build; none stays behind to be unpacked twice.
rm -rf "$target/aar"

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
aapt package -f -m --auto-add-overlay \
    -M "$manifest" -S src/main/res "${res_args[@]}" "${assets_args[@]}" \
    --extra-packages "$extra" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/$manifest
android_custom_package=$app_package
PROPS
