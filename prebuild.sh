# Unpacks the AARs, runs aapt and generates the greenDAO classes.
set -e
cp=$(cat target/cp)
mkdir -p target/aar target/gen
res= pkgs=
for aar in $(echo "$cp" | tr : '\n' | grep '\.aar$'); do
  d=target/aar/$(basename "$aar")
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  [ ! -d "$d/res" ] || res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/' target/aar/*/res/values/values.xml
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J target/gen -F target/mea.apk
java -cp "$cp" src/main/greendao/DaoSchema.java target/gen
