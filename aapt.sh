# Packages the app's resources with every unpacked AAR's resources through Debian's aapt1,
# writing R for the app and each AAR package, and points Robolectric at the result.
set -e
cd "$(dirname "$0")/target"
mkdir -p aar
for f in aar-files/*.aar; do
  name=$(basename "$f" .aar)
  [ -d "aar/${name%-*}" ] || unzip -qo "$f" -d "aar/${name%-*}"
done
sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' aar/*/res/values/values.xml
dirs=""
packages=""
for aar in aar/*/; do
  [ -d "${aar}res" ] && dirs="$dirs -S ${aar}res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -1)"
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $dirs \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "${packages#:}"
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_custom_package=com.elsalor.notssns
PROPS
