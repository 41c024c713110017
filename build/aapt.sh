#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# and makes R for the app, the SDK's Java layer and each AAR that reads its own R.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/generated-sources/r $T/classes
RES=""
for a in $T/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -o -q "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d $T/classes 
  [ "$d" = "$T/aar/core" ] && continue  # androidx.core's res repeat support-compat's; its R comes from --extra-packages
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES="$RES -S $d/res"
done
# utilcode's translucent style names AppCompat, which is not on the class path: base it on the platform's theme
sed -i 's/parent="Theme.AppCompat.Light.NoActionBar"/parent="@android:style\/Theme.Material.Light.NoActionBar"/' $T/aar/utilcode/res/values*/values*.xml
aapt package -f -m --auto-add-overlay \
  --extra-packages com.ixvevan.client:android.support.constraint:android.support.v7.recyclerview:com.makeramen.roundedimageview:android.support.compat:android.support.coreui:android.support.fragment:com.blankj.utilcode:androidx.core:androidx.fragment:com.bumptech.glide:com.liulishuo.filedownloader:pl.droidsonroids.gif \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
