#!/usr/bin/env bash
# Unzips each AAR that maven-dependency-plugin copied to $1/aars: its classes (and any jars it
# carries) into $1/classes, its res/, R.txt and manifest into $1/aar/<name>/ for aapt.
# aapt v1 can't read some aapt2 syntax; three text fixes on the copies make them link.
set -eu
target=$1
[ -f "$target/aar/.done" ] && [ "$target/aar/.done" -nt "$target/aars" ] && exit 0
rm -rf "$target/aar"; mkdir -p "$target/classes" "$target/aar"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); out="$target/aar/$name"; mkdir -p "$out"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$target/classes"
  done
  rm -rf "$out/classes.jar" "$out/libs"
  if [ -d "$out/res" ]; then
    find "$out/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    find "$out/res" -path '*/values*/*.xml' -exec perl -0pi -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
    find "$out/res" \( -path '*/layout*/*.xml' -o -path '*/xml/*.xml' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
done
touch "$target/aar/.done"
