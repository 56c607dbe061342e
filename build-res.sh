# Unzips each AAR's classes and makes R (the app's and each AAR's) with Debian's aapt.
set -e
rm -rf target/aar; mkdir -p target/aar target/gen target/classes target/test-classes
S=""; P=""
for f in target/deps/*.aar; do n=$(basename $f .aar); d=target/aar/$n; unzip -q -o $f -d $d
  case $n in monitor*|espresso*) unzip -q -o $d/classes.jar -d target/test-classes;; *) unzip -q -o $d/classes.jar -d target/classes;; esac
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi; done
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' $PWD/target/resources.ap_ \
  $PWD/src/main/AndroidManifest.xml $PWD/src/main/assets > target/test-classes/com/android/tools/test_config.properties
