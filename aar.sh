#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes into target/classes and links the AARs'
# and the app's resources with aapt2 into target/app.ap_ and the R classes.
set -e
cd target
rm -rf aar-x res && mkdir -p aar-x res classes generated-sources/r
packages=
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  [ ! -d "$dir/res" ] || aapt2 compile -o "res/$(basename "$dir").zip" --dir "$dir/res"
  packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt2 compile -o app-res.zip --dir ../src/main/res
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  --auto-add-overlay $(for zip in res/*.zip app-res.zip; do echo "-R $zip"; done) \
  --java generated-sources/r --extra-packages "$(echo $packages | tr ' ' '\n' | sort -u | paste -sd:)" -o app.ap_
