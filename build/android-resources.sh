#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars (their classes onto the class
# path, their res/ for aapt), then has Debian's aapt make R.java for the app and each library
# package, and the linked resources file that Robolectric loads.
set -euo pipefail
target="$1"; extra="${2:-}"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/aars-unpacked" "$target/generated-sources/r"

unpack() { # aar, classes dir
    local aar="$1" out="$target/aars-unpacked/$(dirname "${1#$target/aars/}" | tr / _)"
    if [ ! -d "$out" ]; then
        mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
    fi
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$out"
}

resdirs=()
packages=()
while IFS= read -r aar; do
    out=$(unpack "$aar" "$target/classes")
    pkg=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -s "$out/R.txt" ]; then
        packages+=("$pkg")
        # AndroidX 1.0 (brought by play-services) redefines support-28 attributes in other formats
        case "$pkg" in androidx.*) ;; *) [ -d "$out/res" ] && resdirs+=(-S "$out/res") ;; esac
    fi
done < <(find "$target/aars/main" -name '*.aar' 2>/dev/null | sort)
while IFS= read -r aar; do
    unpack "$aar" "$target/test-classes" > /dev/null
done < <(find "$target/aars/test" -name '*.aar' 2>/dev/null | sort)

[ -n "$extra" ] && packages+=(${extra//,/ })
list=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    -J "$target/generated-sources/r" --extra-packages "$list" \
    -F "$target/resources.ap_"
