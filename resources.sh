#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to target/aar (Maven puts no AAR on a class path)
# and makes R and the resource package with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x && mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S="" P=""
for a in $T/aar/*.aar; do
  x=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d $x
  unzip -qo $x/classes.jar -d $T/classes
  [ -d $x/res ] && S="$S -S $x/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages ${P#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
EOP
