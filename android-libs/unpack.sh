#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars: their classes (classes.jar, libs/*.jar) go into this
# module's output ($1/classes), so the app's class paths get them through this module; their
# resources stay in $1/aar/<name>/res for the app's aapt step (app/aapt.sh).
set -euo pipefail
T=$1
A=$T/aar
mkdir -p "$A" "$T/classes"
[ -f "$T/unpacked.stamp" ] && [ -z "$(find "$T/aars" -newer "$T/unpacked.stamp" -name '*.aar')" ] && exit 0
for aar in "$T"/aars/*.aar; do
  d=$A/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qq -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]; fi
  done
  if [ -d "$d/res" ]; then
    # Forms Debian's aapt (v1) can't read: bare <id/> items, android: attrs redeclared with a
    # format, and forward references to ids in library layouts.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
done
touch "$T/unpacked.stamp"
