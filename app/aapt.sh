#!/usr/bin/env bash
# Runs Debian's aapt (no Android SDK here) over the app's resources and those of the AARs unpacked
# by android-libs ($2): writes the R classes to $1/generated-sources/r and the resource package
# $1/resources.ap_, which Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
T=$1
AARS=$2
SRC=$(cd "$(dirname "$0")/../src/main" && pwd)
resargs=(-S "$SRC/res")
pkgs=()
for d in "$AARS"/*/; do
  case $(basename "$d") in monitor-*|espresso-*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  -M "$SRC/AndroidManifest.xml" "${resargs[@]}" -A "$SRC/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package cytarel.eventboardandroid --extra-packages "$extra"
# The first commit holds androidx.savedstate.ktx.R with its literal id.
rm -rf "$T/generated-sources/r/androidx/savedstate/ktx"
