#!/bin/bash
# Makes R and the resource apk that Robolectric loads: unpacks each AAR that Maven resolved
# (classes into target/classes), compiles its res/ and src/main/res with aapt2 and links them.
# Usage: build/aapt.sh TARGET_DIR AAR_LIST_FILE (the AAR paths, joined by ':')
set -e
target=$1
work=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" && mkdir -p "$work/flat" "$target/classes/com/android/tools" "$target/generated-sources/r"
res=() extra=()
for aar in $(tr ':' ' ' < "$2"); do
    name=$(basename "$aar" .aar) && dir=$work/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
        res+=(-R "$work/flat/$name.zip")
    fi
    [ -s "$dir/R.txt" ] && extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt2 compile --dir src/main/res -o "$work/flat/app.zip"
aapt2 link -o "$work/app.apk" -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${res[@]}" -R "$work/flat/app.zip" --java "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${extra[*]}")"
echo "android_resource_apk=$(readlink -f "$work/app.apk")" > "$target/classes/com/android/tools/test_config.properties"
