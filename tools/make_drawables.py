#!/usr/bin/env python3
"""Writes the placeholder art: one small solid-colour PNG per drawable that the code names.
Selected/pressed variants (_p, selected, focus) are orange, their plain twins grey; the rest get
a colour per family. Run from the repository root: python3 tools/make_drawables.py"""
import struct, zlib

ORANGE, GREY = (255, 152, 0), (158, 158, 158)
ART = {
    # bottom tabs: plain and selected
    'ic_main_home': GREY, 'ic_main_home_p': ORANGE, 'ic_main_video': GREY, 'ic_main_video_p': ORANGE,
    'ic_main_act': GREY, 'ic_main_act_p': ORANGE, 'ic_main_news': GREY, 'ic_main_news_p': ORANGE,
    'ic_main_my': GREY, 'ic_main_my_p': ORANGE,
    # page and banner dots
    'res_dot_unselected': (117, 117, 117), 'res_dot_selected': (255, 255, 255),
    'res_page_dot': (189, 189, 189), 'res_page_dot_p': ORANGE,
    # tab highlight, question focus, question status, answer badges
    'menus': (255, 205, 210), 'q_foucs': (200, 230, 201),
    'icon_ans2': (229, 57, 53), 'icon_rigtht': (67, 160, 71), 'sicon1': (30, 136, 229), 'sicon2': (142, 36, 170),
    # photo and video actions
    'ic_take_photo': (0, 137, 123), 'ic_local_photo': (0, 172, 193), 'ic_take_video': (94, 53, 177),
    'ic_local_video': (126, 87, 194),
    # placeholders
    'res_user_bg': (120, 144, 156), 'res_thumbnail': (224, 224, 224), 'ic_launcher': (46, 139, 87),
    'ic_child': (255, 112, 67), 'res_ic_sc': (255, 179, 0), 'res_ic_hd': (3, 155, 229),
}
# home, workbench and publish tiles: one colour each from a palette
TILES = ['ic_banshiyuyue', 'ic_chezhaohuo', 'ic_huozhaoche', 'ic_main2_banshiyuye', 'ic_main2_chushou',
         'ic_main2_dianxinanfang', 'ic_main2_guangzhu', 'ic_main2_hudong', 'ic_main2_nongjibao', 'ic_main2_wuliu',
         'ic_main2_zhaopin', 'ic_main_hudong', 'ic_main_mypublish', 'ic_main_public_guide', 'ic_main_workbeanch',
         'ic_main_woyaomai', 'ic_main_zhaopin', 'ic_qiuzhi', 'ic_woyaobuy', 'ic_woyaosell', 'ic_zhaopin',
         'ic_zixunzhuanjia']
PALETTE = [(239, 83, 80), (236, 64, 122), (171, 71, 188), (126, 87, 194), (92, 107, 192), (66, 165, 245),
           (41, 182, 246), (38, 198, 218), (38, 166, 154), (102, 187, 106), (156, 204, 101), (212, 225, 87)]
for i, name in enumerate(TILES):
    ART[name] = PALETTE[i % len(PALETTE)]


def png(path, rgb, size):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    rows = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


for name, rgb in ART.items():
    png('src/main/res/drawable/%s.png' % name, rgb, 12 if 'dot' in name else 48)
