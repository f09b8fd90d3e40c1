#!/usr/bin/env bash
# exec-maven-plugin, generate-sources: copies src/main/java to target/main-src, leaving out the files
# listed in tools/excluded.txt (one path under src/main/java a line; '#' starts a comment).
# kotlin-maven-plugin has no excludes, so both compilers read the copy.
set -euo pipefail
base=$1; out=$2/main-src
rm -rf "$out"; mkdir -p "$out"
cd "$base/src/main/java"
find . -type f -printf '%P\n' | sort | { grep -vxFf <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$base/tools/excluded.txt") || true; } \
  | while IFS= read -r f; do mkdir -p "$out/$(dirname "$f")"; cp "$f" "$out/$f"; done
echo "[sources] $(find "$out" -type f | wc -l) files in the build"
