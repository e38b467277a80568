#!/bin/bash
# Unpacks the AARs into target/classes; aapt links their resources with the app's into
# target/app.apk and the R classes.
set -e
out=target/aar-res; rm -rf $out; mkdir -p $out target/classes target/gen
res=(-S src/main/res); packages=()
for aar in target/aar/*.aar; do
  dir=$out/$(basename $aar .aar); unzip -qo $aar -d $dir
  [ -f $dir/classes.jar ] && unzip -qo $dir/classes.jar -d target/classes
  if [ -n "$(ls $dir/res 2>/dev/null)" ]; then
    sed -i 's/<id name=/<item type="id" name=/g' $dir/res/values/*.xml 2>/dev/null || true
    res+=(-S $dir/res); packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -J target/gen -F target/app.apk \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${packages[*]}")
javac -nowarn -d target/classes $(find target/gen -name R.java)
