#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class path, res kept for aapt) and runs
# Debian's aapt once for the app and every library, making R for each package.
# Usage: aar-aapt.sh <project dir> <target dir>
set -euo pipefail
base=$1; target=$2
unpacked=$target/aar-unpacked
rm -rf "$unpacked"; mkdir -p "$unpacked" "$target/classes" "$target/test-classes"

unpack() { # <aar> <classes dir>
    local aar=$1 classes=$2 dir
    dir=$unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    return 0
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/test-aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

# aapt v1 does not read three aapt2-era forms found in some AAR res: rewrite them in the copies.
ids=$target/aapt-ids/values; mkdir -p "$ids"
res_args=(-S "$base/src/main/res")
packages=()
for dir in "$target"/aars/*.aar; do
    dir=$unpacked/$(basename "$dir" .aar)
    case "$dir" in *-tests*) continue;; esac
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' \
            -e 's#(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"#\1#g' {} +
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
# Every @id/x used without an @+id/x anywhere gets declared in a values overlay.
{
    echo '<?xml version="1.0" encoding="utf-8"?><resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' "$base/src/main/res" "$unpacked"/*/res 2>/dev/null | sed 's#@id/##' | sort -u |
        while read -r id; do echo "<item type=\"id\" name=\"$id\"/>"; done
    echo '</resources>'
} > "$ids/aapt-ids.xml"
res_args+=(-S "$target/aapt-ids")

mkdir -p "$target/generated-sources/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/aapt" -F "$target/app-resources.ap_"
