#!/usr/bin/env python3
"""Flatten AndroidX/Material (AAR) dependencies for a Maven build, the way Gradle would resolve them.

Why: many AndroidX POMs name AAR dependencies without <type>aar</type> (Maven then looks for a .jar
that does not exist), use hard ranges such as [2.6.1] that Maven cannot reconcile, and rely on
Gradle's "highest version wins" plus group alignment.  This script walks the POMs (fetched with the
ordinary `mvn` client into the local repository), picks the highest requested version of every
module (aligning the modules of AndroidX "atomic" groups to one version), reads each module's
<packaging> to know whether it is an aar or a jar, and prints one <dependency> line per module with
<exclusions>*:*</exclusions>, ready to paste between the GENERATED markers of pom.xml.

Usage: tools/resolve-android-deps.py android-deps.txt [--repo ~/.m2/repository] [--update-pom pom.xml]
  without --update-pom the <dependency> lines are printed; with it they replace the block between
  "BEGIN GENERATED ... -->" and "<!-- END GENERATED -->" in pom.xml.
android-deps.txt: one "group:artifact:version" per line (# comments allowed).
Only groups androidx.* and com.google.android.* are walked; other modules (kotlin, coroutines,
guava, ...) are listed with the highest requested version and keep their own transitive deps.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
WALK = lambda g: not g.startswith('org.jetbrains.kotlin')
# AndroidX groups whose modules must share one version (Gradle aligns them via module metadata).
ALIGN = {'androidx.collection', 'androidx.lifecycle', 'androidx.paging', 'androidx.navigation', 'androidx.camera',
         'androidx.activity', 'androidx.fragment', 'androidx.appcompat', 'androidx.savedstate',
         'androidx.databinding', 'androidx.emoji2', 'androidx.window'}
ALIGN_PAIRS = {('androidx.core', 'core'): 'core', ('androidx.core', 'core-ktx'): 'core'}
# Non-AndroidX families that must share one version (Maven keeps their own transitive deps).
ALIGN_PREFIX = [('org.jetbrains.kotlinx', 'kotlinx-coroutines-'), ('org.jetbrains.kotlinx', 'kotlinx-serialization-'),
                ('org.jetbrains.kotlin', 'kotlin-stdlib')]

def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            q = {'alpha': -4, 'beta': -3, 'rc': -2, 'dev': -5}.get(re.sub(r'\d+', '', p.lower()), -1)
            n = re.sub(r'\D', '', p)
            out.append((0, q, n.zfill(6)))
    return out + [(1, 0, '')]

def clean_version(v):
    if v is None: return None
    v = v.strip()
    m = re.match(r'^[\[(]\s*([^,\])]*)\s*(,\s*([^\])]*))?[\])]$', v)
    if m:
        lo, hi = m.group(1), m.group(3)
        return lo or hi
    return v

def pom_path(repo, g, a, v):
    return os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.pom')

def fetch(repo, coords, single=False):
    """Fetch many POMs in one mvn run (type pom, no transitives); one refused POM fails the whole
    run, so what is still missing after it is fetched one by one."""
    if not coords: return
    if not single:
        fetch_batch(repo, coords)
        left = [c for c in coords if not os.path.exists(pom_path(repo, *c))]
        if len(left) > 1:
            from concurrent.futures import ThreadPoolExecutor
            with ThreadPoolExecutor(6) as ex: list(ex.map(lambda c: fetch_batch(repo, [c]), left))
        return
    fetch_batch(repo, coords)

def fetch_batch(repo, coords):
    with tempfile.TemporaryDirectory() as d:
        deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                       f'</exclusion></exclusions></dependency>' for g, a, v in coords)
        open(os.path.join(d, 'pom.xml'), 'w').write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>x</groupId><artifactId>x</artifactId><version>1</version>'
            f'<dependencies>{deps}</dependencies></project>')
        subprocess.run(['mvn', '-B', '-q', f'-Dmaven.repo.local={repo}', '-fae',
                        'dependency:resolve', '-DincludeTypes=pom'], cwd=d,
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)

pom_cache = {}
not_found = set()
def read_pom(repo, g, a, v):
    key = (g, a, v)
    if key in pom_cache: return pom_cache[key]
    p = pom_path(repo, g, a, v)
    if not os.path.exists(p): return None
    r = ET.parse(p).getroot()
    packaging = r.findtext('m:packaging', default='jar', namespaces=NS)
    deps = []
    for d in r.findall('m:dependencies/m:dependency', NS):
        scope = d.findtext('m:scope', default='compile', namespaces=NS)
        if scope in ('test', 'provided', 'system', 'import'): continue
        if d.findtext('m:optional', default='false', namespaces=NS).strip() == 'true': continue
        dv = clean_version(d.findtext('m:version', namespaces=NS))
        if not dv or '${' in dv: continue
        deps.append((d.findtext('m:groupId', namespaces=NS), d.findtext('m:artifactId', namespaces=NS), dv))
    pom_cache[key] = (packaging, deps)
    return pom_cache[key]

def main():
    args = sys.argv[1:]
    repo = os.path.expanduser('~/.m2/repository')
    pom = None
    if '--update-pom' in args:
        i = args.index('--update-pom'); pom = args[i + 1]; del args[i:i + 2]
    if '--repo' in args:
        i = args.index('--repo'); repo = os.path.expanduser(args[i + 1]); del args[i:i + 2]
    direct = []
    for line in open(args[0]):
        line = line.split('#')[0].strip()
        if line: g, a, v = line.split(':'); direct.append((g, a, v))
    forced = {(g, a): v for g, a, v in direct if v.startswith('!')}
    direct = [(g, a, v.lstrip('!')) for g, a, v in direct]
    resolved = {}
    for _ in range(50):
        # walk from the direct deps with the current version choice
        requested, seen, queue = {}, set(), list(direct)
        missing = set()
        while queue:
            g, a, v = queue.pop()
            requested.setdefault((g, a), set()).add(v)
            rv = resolved.get((g, a), v)
            if (g, a, rv) in seen or not WALK(g): continue
            seen.add((g, a, rv))
            info = read_pom(repo, g, a, rv)
            if info is None: missing.add((g, a, rv)); continue
            queue.extend(info[1])
        if missing:
            fetch(repo, sorted(missing))
            still = [m for m in missing if read_pom(repo, *m) is None]
            # versions the registry does not serve are leaves; a served higher version is picked below
            for m in still:
                print(f'warning: {m[0]}:{m[1]}:{m[2]} not served', file=sys.stderr)
                pom_cache[m] = ('jar', [])
                not_found.add(m)
            continue
        new = {k: max(vs, key=vkey) for k, vs in requested.items()}
        new.update({k: v.lstrip('!') for k, v in forced.items()})
        for grp in ALIGN:
            mods = [k for k in new if k[0] == grp]
            if mods:
                top = max((new[k] for k in mods), key=vkey)
                for k in mods: new[k] = top
        pair = [k for k in new if k in ALIGN_PAIRS]
        if pair:
            top = max((new[k] for k in pair), key=vkey)
            for k in pair: new[k] = top
        # a Kotlin-multiplatform root module (X) follows its platform module (X-android / X-jvm)
        for (g, a) in list(new):
            for suffix in ('-android', '-jvm'):
                if a.endswith(suffix) and (g, a[:-len(suffix)]) in new:
                    root = (g, a[:-len(suffix)])
                    top = max(new[root], new[(g, a)], key=vkey)
                    new[root] = new[(g, a)] = top
        for grp, prefix in ALIGN_PREFIX:
            mods = [k for k in new if k[0] == grp and k[1].startswith(prefix)]
            if mods:
                top = max((new[k] for k in mods), key=vkey)
                for k in mods: new[k] = top
        new.update({k: v.lstrip('!') for k, v in forced.items()})
        # make sure aligned versions exist
        need = [(g, a, v) for (g, a), v in new.items()
                if WALK(g) and (g, a, v) not in not_found and read_pom(repo, g, a, v) is None]
        if need: fetch(repo, need)
        for (g, a, v) in list((g, a, v) for (g, a), v in new.items() if WALK(g)):
            if read_pom(repo, g, a, v) is None or (g, a, v) in not_found:
                if (g, a, v) not in not_found:
                    print(f'warning: {g}:{a}:{v} (aligned) not found; using highest requested', file=sys.stderr)
                    not_found.add((g, a, v))
                new[(g, a)] = max([x for x in requested[(g, a)] if (g, a, x) not in not_found] or requested[(g, a)], key=vkey)
        if new == resolved: break
        resolved = new
    out = []
    for (g, a), v in sorted(resolved.items()):
        if WALK(g) and (g, a, v) in not_found:
            print(f'warning: dropped {g}:{a}: no served version', file=sys.stderr)
        elif WALK(g):
            packaging = read_pom(repo, g, a, v)[0]
            t = '<type>aar</type>' if packaging == 'aar' else ''
            out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}'
                       '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
        else:
            out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>')
    if pom:
        text = open(pom).read()
        b = text.index('-->', text.index('BEGIN GENERATED')) + 3
        e = text.index('<!-- END GENERATED -->')
        text = text[:b] + '\n' + '\n'.join(out) + '\n    ' + text[e:]
        open(pom, 'w').write(text)
        print(f'updated {pom}', file=sys.stderr)
    else:
        print('\n'.join(out))
    for k, vs in sorted(requested.items()):
        if len(vs) > 1 or resolved[k] not in vs:
            print(f'  {k[0]}:{k[1]}: requested {sorted(vs, key=vkey)} -> {resolved[k]}', file=sys.stderr)
    print(f'<!-- {len(resolved)} modules -->', file=sys.stderr)

main()
