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
  # androidx.core's and androidx.appcompat's res repeat support-compat's and appcompat-v7's; their R comes from --extra-packages
  [ "$d" = "$T/aar/core" ] || [ "$d" = "$T/aar/appcompat" ] && continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES="$RES -S $d/res"
done
aapt package -f -m --auto-add-overlay \
  --extra-packages com.ixvevan.client:android.support.v7.appcompat:android.support.constraint:android.support.v7.recyclerview:com.makeramen.roundedimageview:android.support.compat:android.support.coreui:android.support.fragment:com.blankj.utilcode:androidx.core:androidx.appcompat:androidx.fragment:com.bumptech.glide:com.liulishuo.filedownloader:pl.droidsonroids.gif \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
