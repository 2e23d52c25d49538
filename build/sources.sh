#!/bin/bash
# The source tree that kotlinc and javac read: every file of src/main/java and stubs/ as a
# symbolic link, less the files named in build/not-compiling.txt (sources that need classes
# not written yet) and the committed R.java files (aapt.sh generates R for every package).
# Usage: sources.sh ROOT OUT
set -euo pipefail
root=$(cd "$1" && pwd) out=$2
rm -rf "$out"; mkdir -p "$out"
skip=$(grep -v '^\s*#' "$root/build/not-compiling.txt" | sed '/^\s*$/d' || true)
for base in src/main/java stubs; do
  [ -d "$root/$base" ] || continue
  (cd "$root/$base" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | while read -r f; do
    case "$f" in */R.java) grep -q '^public final class R\b' "$root/$base/$f" && continue;; esac
    grep -qxF "$base/$f" <<< "$skip" && continue
    mkdir -p "$out/$(dirname "$f")"; ln -s "$root/$base/$f" "$out/$f"
  done
done
echo "sources: $(find "$out" -type l | wc -l) files linked"
