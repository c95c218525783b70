#!/usr/bin/env bash
# Android's part of the build, which Maven lacks: puts the classes of each AAR on the class path
# (test-only AARs on the test class path) and compiles the app's res/ with each AAR's res/ by
# aapt into R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aar
rm -rf "$out" && mkdir -p "$out"
mkdir -p target/classes target/test-classes target/generated-sources/r
res_args=()
packages=()
for scope in main test; do
    dest=target/classes
    [ "$scope" = test ] && dest=target/test-classes
    for aar in target/aars/$scope/*.aar; do
        dir="$out/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
        fi
        if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    --extra-packages "$extra" \
    -J target/generated-sources/r \
    -F target/resources.ap_
