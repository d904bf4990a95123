#!/usr/bin/env bash
# Runs inside the Maven build (generate-sources): unpacks the AARs that Maven copied into
# target/aar/files, merges their classes into target/aar/aar-classes.jar for the class path,
# makes R with aapt from the app's resources and those of the AARs, packs the resource apk that
# Robolectric reads, and links into target/included-src every source of src/main/java and
# stubs/ but those listed in excluded-sources.txt.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$root/target}
aar=$t/aar
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# 1. AARs
if [ ! -d "$aar/classes" ] || [ -n "$(find "$aar/files" -newer "$aar/classes" -name '*.?ar')" ]; then
  rm -rf "$aar/x" "$aar/classes"; mkdir -p "$aar/x" "$aar/classes"
  for f in "$aar"/files/*.aar; do
    d=$aar/x/$(basename "$f" .aar); mkdir -p "$d"
    (cd "$d" && unzip -qo "$f" classes.jar AndroidManifest.xml 'res/*' 'libs/*.jar' 2>/dev/null || true)
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$aar/classes" && unzip -qo "$j"); fi
    done
  done
  for j in "$aar"/files/*.jar; do (cd "$aar/classes" && unzip -qo "$j"); done
fi

# 2. R and the resource apk
res=(-S "$root/src/main/res"); pk=()
for d in "$aar"/x/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pk+=(com.cn21.ui.library)
extra=$(IFS=:; echo "${pk[*]}")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -I "$fw" \
  ${extra:+--extra-packages "$extra"} -J "$t/generated-sources/r" -F "$t/resources.ap_"
# The AARs' own R classes share packages with their classes, so they go into the same jar.
rm -rf "$aar/r-src" "$aar/r-classes"; mkdir -p "$aar/r-src" "$aar/r-classes"
mv "$t/generated-sources/r"/* "$aar/r-src"
# The app's own packages keep theirs with the sources.
mkdir -p "$t/generated-sources/r/com/cn21/corp" "$t/generated-sources/r/com/cn21/ui"
mv "$aar/r-src/com/cn21/corp/cloud" "$t/generated-sources/r/com/cn21/corp/"
mv "$aar/r-src/com/cn21/ui/library" "$t/generated-sources/r/com/cn21/ui/"
javac -nowarn -d "$aar/r-classes" $(find "$aar/r-src" -name R.java)
jar cfM "$aar/aar-classes.jar" -C "$aar/classes" . -C "$aar/r-classes" .
cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.cn21.corp.cloud
PROPS

# 3. The stand-in for the native msclib (stubs/native/msclib.c), for the tests' JVM
mkdir -p "$t/native"
gcc -shared -fPIC -o "$t/native/libmsclib.so" "$root/stubs/native/msclib.c"

# 4. The sources that compile
src=$t/included-src
rm -rf "$src"; mkdir -p "$src"
cd "$root"
touch excluded-sources.txt
find src/main/java $(ls -d stubs 2>/dev/null) -name '*.java' | sort | grep -vxFf excluded-sources.txt | while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$src/$(dirname "$rel")"; ln -s "$root/$f" "$src/$rel"
done
