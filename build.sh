#!/bin/sh
# Builds the app with Capacitor, packs its resources with aapt and runs the tests under Robolectric.
set -e
npm install
C=node_modules/@capacitor/android/capacitor/src/main
mkdir -p target/gen target/classes target/public/values
[ -f target/ivy-2.5.2.jar ] || mvn -q dependency:copy -Dartifact=org.apache.ivy:ivy:2.5.2 -DoutputDirectory=target
java -jar target/ivy-2.5.2.jar -types jar aar bundle -retrieve 'target/[organisation].[artifact].[ext]'
S= P=
for a in target/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; mv $d/classes.jar $d.jar
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/' target/*/res/values/values.xml
awk 'BEGIN{print "<resources>"} /class/{t=$5} /int/{n=$4; if(t=="style")gsub("_",".",n); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n",t,n,$6} END{print "</resources>"}' \
  src/main/java/net/jaldatra/wholesale/R.java > target/public/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/public -S $C/res $S \
  -A src/main/assets -A $C/assets -I target/org.robolectric.android-all.jar --custom-package com.getcapacitor.android \
  --extra-packages ${P#:} -J target/gen -F target/app.ap_
javac -nowarn -d target/classes -cp 'target/*' $(find src $C/java target/gen -name '*.java')
java -cp 'src/test/resources:target/classes:target/*' org.junit.runner.JUnitCore net.jaldatra.wholesale.MainActivityTest
