#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the aar libraries on the class path and
# compiles the app's and the libraries' resources with Debian's aapt, which also writes R for every package.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
work=$target/aar-work
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-libs" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Library resources are written for aapt2; three textual fixes make aapt v1 accept them.
    find "$dir/res" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|"@id/|"@+id/|g' \
      -e 's|(<attr) format="[^"]*" (name="android:[^"]*")|\1 \2|g' \
      -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g'
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# androidx.test monitor is needed by Robolectric only: its classes go on the test class path (surefire adds the folder).
for aar in "$target"/test-aar/*.aar; do
  [ -f "$aar" ] || continue
  dir=$work/test-$(basename "$aar" .aar)
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  unzip -q -o "$dir/classes.jar" -d "$target/test-libs"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "${MANIFEST:-src/main/AndroidManifest.xml}" -S "${APP_RES:-src/main/res}" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
