// Android build steps that Maven has no plugin for, run in phase initialize:
// 1. each AAR's classes.jar goes onto the class path in place of the AAR; its res/ and manifest are unpacked;
// 2. library res gets what Debian's aapt cannot read taken out (API 30+ folders, lStar, macros, unknown framework attributes);
// 3. aapt makes R.java for the app and every library with res, and the resource apk that Robolectric reads;
// 4. src/main/java, less the pom's excluded.sources, is copied to target/src for the compilers.
def target = new File(project.build.directory)
def jars = new File(target, 'aar'); jars.mkdirs()
def libRes = new File(target, 'aar-res')
def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar'); handler.addedToClasspath = true
def libs = []
project.artifacts.each { a ->
  // an AAR, or the jar that build/aars.py took out of the AAR beside it
  def aar = a.type == 'aar' ? a.file : new File(a.file.path.replaceAll(/\.jar$/, '.aar'))
  if (!aar.exists()) return
  def name = "${a.groupId}.${a.artifactId}"
  def jar = new File(jars, name + '.jar'), dir = new File(libRes, name)
  if (!dir.exists()) {
    def z = new java.util.zip.ZipFile(aar)
    def e = z.getEntry('classes.jar')
    if (a.type == 'aar') jar.bytes = e ? z.getInputStream(e).bytes : ([0x50, 0x4b, 5, 6] + [0] * 18) as byte[]
    z.entries().each { en ->
      if (!en.directory && (en.name.startsWith('res/') || en.name == 'AndroidManifest.xml')) {
        def f = new File(dir, en.name); f.parentFile.mkdirs(); f.bytes = z.getInputStream(en).bytes
      }
    }
    z.close()
    dir.mkdirs()
    sanitize(new File(dir, 'res'))
  }
  if (a.type == 'aar') { a.file = jar; a.artifactHandler = handler }
  def res = new File(dir, 'res'), manifest = new File(dir, 'AndroidManifest.xml')
  if (res.isDirectory() && res.list().length > 0 && manifest.exists()) {
    def pkg = (manifest.text =~ /package="([^"]+)"/)
    if (pkg.find() && !libs.any { it.res == res }) libs << [res: res, pkg: pkg.group(1)]
  }
}

void sanitize(File res) {
  if (!res.isDirectory()) return
  res.eachDir { d -> def v = (d.name =~ /-v(\d+)/); if (v.find() && v.group(1).toInteger() >= 30) d.deleteDir() }
  def macros = [:]
  res.eachFileRecurse { f -> if (f.name.endsWith('.xml')) (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2] } }
  res.eachFileRecurse { f ->
    if (!f.name.endsWith('.xml')) return
    def t = f.text, n = t.replaceAll(/(?m)^.*android:lStar.*$\n?/, '').replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
    n = n.replaceAll(/<attr format="[^"]*" name="android:|<attr format="(enum|flags)" name="/) { all, kind -> all.replaceAll(/format="[^"]*" /, '') }.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
    n = n.replaceAll(/@macro\/([A-Za-z0-9_]+)/) { all, m -> macros[m] ?: all }
    n = n.replaceAll(/(?s)<declare-styleable.*?<\/declare-styleable>/) { block -> // an attribute listed twice in one styleable
      def seen = [] as Set
      block.readLines().findAll { l -> def m = (l =~ /<attr name="([^"]+)"\s*\/>/); !m.find() || seen.add(m.group(1)) }.join('\n')
    }
    if (n != t) f.text = n
  }
}

def gen = new File(target, 'generated-sources/r'); gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "${project.basedir}/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen.path, '-F', apk.path,
           '-S', project.properties['app.res']]
libs.each { cmd += ['-S', it.res.path] }
if (libs) cmd += ['--extra-packages', libs*.pkg.unique().join(':')]
def inputs = [new File(project.properties['app.res']), new File(project.basedir, 'src/main/AndroidManifest.xml'), new File(project.basedir, 'pom.xml')]
long newest = inputs.collect { f -> f.isDirectory() ? (f.listFiles().collectMany { d -> d.isDirectory() ? d.listFiles().toList() : [d] } + [f])*.lastModified().max() : f.lastModified() }.max()
for (int i = 0; !(apk.exists() && apk.lastModified() > newest); i++) { // aapt again only when the app's res, manifest or pom changed
  def p = cmd.execute(); def err = new StringBuffer(); p.consumeProcessErrorStream(err); p.inputStream.text; p.waitFor()
  if (p.exitValue() == 0) break
  // Attributes of newer frameworks than Debian's framework-res are taken out of the library that names them,
  // and what else aapt refuses in a library is left out: a line of its values, or the whole file.
  def unknown = ((err =~ /attribute '([A-Za-z]+)' in package 'android'|attr 'android:([A-Za-z]+)'/).collect { it[1] ?: it[2] } as Set)
  def missing = ((err =~ /(\S+\/aar-res\/\S+?\.xml):(\d+): error: (?!No resource identifier found for attribute '\w+' in package 'android')/).collect { [it[1], it[2].toInteger()] })
  def files = ((err =~ /(\S+\/aar-res\/\S+?\.xml):\d+/).collect { it[1] } as Set)
  if (i > 12 || files.isEmpty()) throw new RuntimeException("aapt failed:\n" + err)
  files.each { path ->
    def f = new File(path)
    unknown.each { u -> f.text = f.text.replaceAll("(?m)^.*\"android:${u}\".*\$\\n?", '').replaceAll("\\s+android:${u}=\"[^\"]*\"", '') }
  }
  missing.groupBy { it[0] }.each { path, hits ->
    def f = new File(path)
    if (!f.parentFile.name.startsWith('values')) { f.delete(); return }
    def lines = f.readLines(); hits*.get(1).unique().sort().reverse().each { lines.remove(it - 1) }; f.text = lines.join('\n')
  }
}

def src = new File(project.basedir, 'src/main/java'), copy = new File(target, 'src')
def excluded = project.properties['excluded.sources'].readLines()*.trim().findAll { it }
copy.deleteDir()
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = src.toPath().relativize(f.toPath()).toString()
  if (!excluded.any { rel == it || rel.startsWith(it.endsWith('/') ? it : it + '/') }) {
    def c = new File(copy, rel); c.parentFile.mkdirs(); c.bytes = f.bytes
  }
}
