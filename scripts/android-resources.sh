#!/usr/bin/env bash
# Makes the Android resources for the build, run by Maven in generate-sources (from the project's root):
#  - each AAR (copied by maven-dependency-plugin to target/aar-files; the VK SDK's jetified first) is unpacked to target/aar/<name>/, and
#    its classes go to target/classes;
#  - Debian's aapt makes R.java from src/main/res and the AARs' res for the manifest's package, for every
#    package that the sources import R from, and for each AAR's own package; and it packs the resources into
#    target/resources.ap_, which Robolectric loads (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
top=$(pwd)
target=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "android-resources: $framework is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# the VK SDK 1.6.9 AAR is built on the support library; its fragments and annotations are pointed at androidx,
# which the app's fragments use (scripts/Jetify.java)
for aar in "$target"/aar-files/androidsdk-1.6.9.aar; do
  [ -f "$aar" ] || continue
  java -cp "$target/jetifier/*" "$top/scripts/Jetify.java" "$aar" "$aar.jetified" && mv "$aar.jetified" "$aar"
done

rm -rf "$target/aar"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$target/aar/$name" && unzip -qo "$aar" -d "$target/aar/$name"
done

# AARs that only the tests use (androidx.test's monitor, for Robolectric): their classes go to target/test-classes
for aar in "$target"/aar-test-files/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$target/aar-files/$(basename "$aar")" ] && continue
  tmp=$(mktemp -d)
  unzip -qo "$aar" classes.jar -d "$tmp" && (cd "$target/test-classes" && unzip -qo "$tmp/classes.jar" -x 'META-INF/*')
  rm -rf "$tmp"
done

res_args=()
packages=()
for dir in "$target"/aar/*/; do
  dir=${dir%/}
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
  # Kotlin's module files, so that kotlinc finds an AAR's top-level functions (core-ktx's extensions)
  [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true)
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*')
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    # aapt 1 reads the resources that aapt 2 wrote once values say <item type="id"> for <id> and give no
    # format to an android: attribute, and other files make the ids that they name before the view that has them
    python3 - "$dir/res" <<'PY'
import glob, re, sys
for p in glob.glob(sys.argv[1] + "/values*/*.xml"):
    s = open(p, encoding="utf-8").read()
    t = re.sub(r'<id (name="[^"]*")\s*/>', r'<item type="id" \1/>', s)
    t = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>', lambda m: re.sub(r'\s*format="[^"]*"', "", m.group(0)), t)
    if t != s:
        open(p, "w", encoding="utf-8").write(t)
for p in glob.glob(sys.argv[1] + "/*/*.xml"):
    if "/values" in p:
        continue
    s = open(p, encoding="utf-8").read()
    t = s.replace('"@id/', '"@+id/')
    if t != s:
        open(p, "w", encoding="utf-8").write(t)
PY
    packages+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

# the packages that the sources read R from: imports and full names of R, and the packages of the R files
# of the first commit
while read -r p; do packages+=("$p"); done < <(
  find src/main/java stubs -name '*.java' -o -name '*.kt' 2>/dev/null | xargs grep -hoE \
    '^import [a-z][A-Za-z0-9_.]*\.R(\$[a-z]+)?;?$' 2>/dev/null | sed -E 's/^import //; s/\.R(\$[a-z]+)?;?$//' | sort -u)

manifest_package=$(grep -oE 'package="[^"]+"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
extra=$(printf '%s\n' "${packages[@]}" | grep -vxF "$manifest_package" | grep -v '^android$' | sort -u | paste -sd: -)

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$manifest_package
PROPS
