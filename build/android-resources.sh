#!/usr/bin/env bash
# Makes R for the app and for every AAR library package with Debian's aapt, packs the resources and
# assets for Robolectric, and puts the AARs' classes on the class paths (Maven puts no AAR there).
# Usage: android-resources.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

# Each AAR file is unpacked into a folder of its own name.
for file in "$target"/aars/*/*.aar; do
    rm -rf "${file%.aar}" && mkdir -p "${file%.aar}" && unzip -q -o "$file" -d "${file%.aar}"
done

res_args=()
packages=()
for aar in "$target"/aars/main/*/; do
    if [ -f "$aar/classes.jar" ]; then
        (cd "$target/classes" && unzip -q -o "$aar/classes.jar")
    fi
    if [ -d "$aar/res" ]; then
        res_args+=(-S "$aar/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/aars/test/*/; do
    if [ -f "$aar/classes.jar" ]; then
        (cd "$target/test-classes" && unzip -q -o "$aar/classes.jar")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I "$framework" \
    -J "$gen" \
    -F "$target/app.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=net.mivorio.dev888570.app1063295
PROPS
