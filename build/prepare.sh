#!/usr/bin/env bash
# Build step before the compilers (called by pom.xml in generate-sources, with the build folder):
# 1. copies src/main/java and stubs/ to <build>/src-filtered;
# 2. puts the classes of every aar (their classes.jar and libs/*.jar) into <build>/classes;
# 3. runs Debian's aapt over src/main res and every aar's res: R.java for the app and each library
#    package, and the resources APK that Robolectric loads (found through test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
src=$out/src-filtered
rm -rf "$src" && mkdir -p "$src" "$out/classes"
cp -r "$root/src/main/java/." "$src/"
[ -d "$root/stubs" ] && cp -r "$root/stubs/." "$src/"
find "$src" -type f ! -name '*.java' ! -name '*.kt' -delete

res_args=() packages=()
for aar in "$out"/aars/*.aar; do
    d=$out/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
        done
    fi
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$src" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    "${assets[@]}" --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"

conf=$out/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=ch.stv.wyland23
PROPS
