#!/usr/bin/env python3
"""Recomputes the block of files that pom.xml leaves out of the build, as a fixpoint: compile every
source, leave out each file with an error, and repeat until the rest compiles.

Usage, from the project's root:  python3 .ci/fixpoint.py
"""
import os
import re
import subprocess
import tempfile

ROOTS = ("src/main/java", "stubs")
BEGIN, END = "<!-- excluded:begin -->", "<!-- excluded:end -->"


def sources():
    out = {}
    for root in ROOTS:
        for folder, _, files in os.walk(root):
            for f in files:
                if f.endswith(".java"):
                    path = os.path.join(folder, f)
                    out[path] = os.path.relpath(path, root)
    return out


def classpath():
    os.makedirs("target", exist_ok=True)
    subprocess.run(["mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt",
                    "-Dmdep.includeScope=compile"], check=True)
    with open("target/cp.txt") as f:
        return f.read().strip()


def failing(files, cp):
    with tempfile.TemporaryDirectory() as out:
        with open("target/fixpoint.args", "w") as f:
            f.write("\n".join(files))
        cmd = ["javac", "-d", out, "-nowarn", "-encoding", "UTF-8", "-Xmaxerrs", "1000000",
               "-XDsuppressNotes", "-XDshould-stop.ifError=FLOW", "--release", "17"]
        if cp:
            cmd += ["-cp", cp]
        run = subprocess.run(cmd + ["@target/fixpoint.args"], capture_output=True, text=True)
    bad = set(re.findall(r"^(\S+\.java):\d+: error:", run.stderr, re.M))
    if run.returncode and not bad:
        raise SystemExit(run.stderr[-3000:])
    return bad


def main():
    src = sources()
    cp = classpath()
    keep = sorted(src)
    while True:
        bad = failing(keep, cp)
        print(f"{len(keep)} files, {len(bad)} with errors")
        if not bad:
            break
        keep = [f for f in keep if f not in bad]
    out = sorted(src[f] for f in src if f not in keep)
    with open("pom.xml") as f:
        pom = f.read()
    start, end = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    indent = pom[pom.rindex("\n", 0, start) + 1:pom.index(BEGIN)]
    block = "".join(f"\n{indent}<exclude>{name}</exclude>" for name in out)
    with open("pom.xml", "w") as f:
        f.write(pom[:start] + block + "\n" + indent + pom[end:])
    print(f"{len(out)} files left out")


if __name__ == "__main__":
    main()
