# Fetches the androidx AARs and puts their classes, and R classes made from their R.txt, in target/classes.
set -e
cd target; mkdir -p classes r
[ -d aar ] || {
  for c in androidx.{activity:activity{,-compose}:1.9.3,core:core:1.13.1,emoji2:emoji2:1.3.0,test:monitor:1.8.0,savedstate:savedstate:1.2.1,\
lifecycle:lifecycle-{{runtime,runtime-compose,viewmodel}-android,viewmodel-savedstate}:2.8.3,arch.core:core-runtime:2.2.0,\
customview:customview-poolingcontainer:1.0.0,compose.{runtime:runtime{,-saveable},ui:ui{,-geometry,-graphics,-text,-unit,-util},\
foundation:foundation{,-layout},animation:animation{,-core}}-android:1.7.5}; do
    mvn -q -B org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy -Dartifact=$c:aar -DoutputDirectory=aar.part
  done
  mv aar.part aar
}
for a in aar/*.aar; do
  p=$(unzip -p "$a" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p')
  unzip -p "$a" classes.jar > r/c.jar; unzip -qo r/c.jar -d classes
  unzip -p "$a" R.txt > "r/$p.txt" 2>/dev/null || true
done
rm r/c.jar
aapt package -f -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F app.apk
awk 'FNR==1 { if (o) print "}}" > o; o = FILENAME; p = o; sub(/\.txt$/, ".java", o); sub(/^r\//, "", p); sub(/\.txt$/, "", p)
       print "package " p "; final class R {" > o; t = "" }
     $2 != t { if (t != "") print "}" > o; t = $2; print "public static final class " t " {" > o }
     { v = $4; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v) } else if (t != "styleable") { if (!((t, $3) in id)) id[t, $3] = 2130706432 + ++n; v = id[t, $3] }
       print "public static " $1 " " $3 " = " v ";" > o }
     END { if (o) print "}}" > o }' r/*.txt
javac -nowarn -d classes r/*.java
