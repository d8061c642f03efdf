#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/{main,test} (their classes into target/classes and
# target/test-classes, as an app's package holds them), then makes R for every package the code
# imports it from (and com.norravex.R2) and the packaged resources that Robolectric reads, with
# Debian's aapt, from src/main/res and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
gen=$out/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$out/classes" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
packages=com.norravex:com.norravex.utils:com.elrinex.sdk
for kind in main test; do
  dest=$out/classes; [ $kind = test ] && dest=$out/test-classes
  for file in "$out"/aar/$kind/*.aar; do
    dir=${file%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$file" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]; }
    done
    [ $kind = test ] && continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$packages" \
  -F "$out/resources.ap_"
# com.norravex.R2: the ids of R under the name that ButterKnife's library modules use
sed 's/public final class R {/public final class R2 {/' "$gen/com/norravex/R.java" > "$gen/com/norravex/R2.java"
base=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.briverix.family
PROPS
