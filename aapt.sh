# Unpacks the AndroidX AARs that Maven copied to target/aar: their classes go beside the app's, and
# aapt links their resources with the app's into R classes and the resource apk Robolectric loads.
set -e
cd target
S= P=
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf $d
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  # aapt 10 does not know the <id name=".."/> shorthand.
  [ -d $d/res ] && S="$S -S $d/res" && find $d/res -path '*/values*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J generated-sources/r -F res.apk
