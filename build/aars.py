#!/usr/bin/env python3
"""Run before Maven: many AndroidX POMs name an AAR dependency without <type>aar</type>, so Maven asks for a jar
that the registry does not have. For each such artifact this fetches the AAR and stores its classes.jar in the
local repository as that jar (and keeps the AAR beside it, from which build/android.groovy takes its res)."""
import os, re, subprocess, sys, zipfile

repo = os.path.expanduser(os.environ.get('MAVEN_REPO', '~/.m2/repository'))
for _ in range(30):
    run = subprocess.run(['mvn', '-q', 'dependency:resolve'], capture_output=True, text=True)
    line = next((l for l in (run.stdout + run.stderr).splitlines() if 'Could not resolve dependencies' in l), '')
    missing = [m for m in re.findall(r'[\w.-]+:[\w.-]+:\w+:[\w.-]*\d[\w.-]*', line) if m != 'com.ixdebex:sol:jar:1.0']
    if run.returncode == 0 or not missing:
        sys.stdout.write('' if run.returncode == 0 else run.stdout + run.stderr)
        sys.exit(run.returncode)
    for name in missing:
        g, a, t, v = name.strip().split(':')[:4]
        if t != 'jar':
            sys.exit('not found: ' + name)
        base = os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}')
        aar = subprocess.run(['mvn', '-q', 'dependency:get', '-Dtransitive=false', f'-Dartifact={g}:{a}:{v}:aar'], capture_output=True)
        if aar.returncode == 0:
            with zipfile.ZipFile(base + '.aar') as z, open(base + '.jar', 'wb') as out:
                out.write(z.read('classes.jar'))
        elif os.path.exists(base + '.pom'):  # a multiplatform root: its POM names the -android artifact that has the classes
            zipfile.ZipFile(base + '.jar', 'w').close()
        else:
            sys.exit('not found: ' + name)
sys.exit('too many rounds')
