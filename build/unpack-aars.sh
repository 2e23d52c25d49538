#!/bin/bash
# Flatten AARs: classes.jar and libs/*.jar -> CLASSES; res/ stays in OUT/aar/NAME/res.
# Writes OUT/resdirs.txt ("package resdir" for each AAR with resources) for aapt.
# With RES_TOOL=aapt (Debian's aapt 1) the res copies get fix-aar-res.sh; aapt2 takes them as they are.
# Usage: unpack-aars.sh AAR_DIR CLASSES_DIR OUT_DIR RES_TOOL
set -euo pipefail
aars=$(cd "$1" && pwd) classes=$2 out=$3 tool=${4:-aapt2}
mkdir -p "$classes"; classes=$(cd "$classes" && pwd)
stamp="$(cd "$aars" && ls -l --time-style=+%s ./*.aar | md5sum) $tool $(md5sum < "$(dirname "$0")/fix-aar-res.sh")"
if [ -f "$out/stamp" ] && [ "$(cat "$out/stamp")" = "$stamp" ] && [ -d "$classes/androidx" ]; then
  echo "AARs unchanged, skipping unpack"; exit 0
fi
x() { # x ZIP DIR: unzip is 4x faster than a JVM per jar; jar (JDK) when there is no unzip
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
rm -rf "$out"; mkdir -p "$out/aar" "$classes"; : > "$out/resdirs.txt"
for f in "$aars"/*.aar; do
  n=$(basename "$f" .aar); d="$out/aar/$n"
  mkdir -p "$d"; x "$f" "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$classes"; fi
  done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then echo "$pkg $d/res" >> "$out/resdirs.txt"; fi
done
rm -rf "$classes/META-INF/MANIFEST.MF" "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA "$classes/module-info.class"
if [ "$tool" = aapt ]; then bash "$(dirname "$0")/fix-aar-res.sh" "$out/aar"; fi
echo "$stamp" > "$out/stamp"
echo "unpacked $(ls "$aars"/*.aar | wc -l) AARs, $(wc -l < "$out/resdirs.txt") with resources"
