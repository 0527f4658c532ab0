#!/bin/bash
# Build step: unpacks each AAR, puts its classes on the class path (target/classes), makes R
# for the app and the AARs' packages and the resource apk with Debian's aapt, and points
# Robolectric at that apk, the manifest and the assets.
set -e
t=$PWD/target
res=""
pkgs=""
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
for a in "$t"/aar/*.aar; do
    d=${a%.aar}
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && (cd "$t/classes" && unzip -qo "$d/classes.jar")
    [ -d "$d/res" ] || continue
    [ -f "$d/res/values/values.xml" ] && sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res $res \
    --auto-add-overlay --extra-packages "${pkgs#:}" \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.norritec.pico_workshop
PROPS
