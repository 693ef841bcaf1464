"""Source of the bundled word database src/main/assets/40v_wodcow_encrypted_q3.db (a plain SQLite file).

Run from the repository root: python3 build/words_db.py
It writes table "words" exactly as WordDao.createTable makes it and sets user_version to
DaoMaster.SCHEMA_VERSION, so that DaoMaster.DevOpenHelper opens it without creating or dropping tables.
Each word: (word_key, IPA, parts [(part, meaning, ...)], sentences [(English with <b>word</b>, translation)]).
"""
import json
import os
import sqlite3

SCHEMA_VERSION = 1  # DaoMaster.SCHEMA_VERSION
OUT = "src/main/assets/40v_wodcow_encrypted_q3.db"

WORDS = {
    "toeic": [
        ("invoice", "ˈɪnvɔɪs", [("n.", "發票", "發貨單"), ("v.", "開發票")],
         [("The supplier sent us an <b>invoice</b> for the new printers.", "供應商寄給我們新印表機的發票。")]),
        ("negotiate", "nɪˈɡoʊʃiˌeɪt", [("v.", "談判", "協商")],
         [("We need to <b>negotiate</b> a better price with the vendor.", "我們需要和廠商協商出更好的價格。")]),
        ("deadline", "ˈdɛdˌlaɪn", [("n.", "截止期限", "最後期限")],
         [("The <b>deadline</b> for the sales report is next Monday.", "銷售報告的截止期限是下週一。")]),
        ("revenue", "ˈrɛvəˌnu", [("n.", "收入", "營收")],
         [("The company's <b>revenue</b> rose by ten percent this year.", "公司今年的營收成長了百分之十。")]),
        ("colleague", "ˈkɑliɡ", [("n.", "同事")],
         [("My <b>colleague</b> will cover my shift tomorrow.", "我的同事明天會代我的班。")]),
        ("schedule", "ˈskɛdʒul", [("n.", "時間表", "行程"), ("v.", "安排", "預定")],
         [("Let me check my <b>schedule</b> before I agree to the meeting.", "讓我在答應開會之前先查一下我的行程。"),
          ("Can we <b>schedule</b> the interview for Thursday?", "我們可以把面試安排在星期四嗎？")]),
        ("refund", "ˈriˌfʌnd", [("n.", "退款"), ("v.", "退還", "償還")],
         [("You can ask for a full <b>refund</b> within thirty days.", "你可以在三十天內要求全額退款。")]),
        ("warehouse", "ˈwɛrˌhaʊs", [("n.", "倉庫", "貨棧")],
         [("All orders are shipped from our <b>warehouse</b> in Taoyuan.", "所有訂單都從我們位於桃園的倉庫出貨。")]),
    ],
    "toefl": [
        ("hypothesis", "haɪˈpɑθəsɪs", [("n.", "假說", "假設")],
         [("The scientists designed an experiment to test their <b>hypothesis</b>.", "科學家們設計了一項實驗來檢驗他們的假說。")]),
        ("photosynthesis", "ˌfoʊtoʊˈsɪnθəsɪs", [("n.", "光合作用")],
         [("Plants make their own food through <b>photosynthesis</b>.", "植物透過光合作用製造自己的養分。")]),
        ("erosion", "ɪˈroʊʒən", [("n.", "侵蝕", "腐蝕")],
         [("Wind and water cause the slow <b>erosion</b> of the cliffs.", "風和水造成懸崖緩慢的侵蝕。")]),
        ("migrate", "ˈmaɪˌɡreɪt", [("v.", "遷徙", "移居")],
         [("Many birds <b>migrate</b> south when winter comes.", "冬天來臨時，許多鳥類會向南遷徙。")]),
        ("evaluate", "ɪˈvæljuˌeɪt", [("v.", "評估", "評價")],
         [("Researchers must <b>evaluate</b> the data carefully.", "研究人員必須仔細評估這些數據。")]),
        ("phenomenon", "fəˈnɑməˌnɑn", [("n.", "現象")],
         [("The northern lights are a natural <b>phenomenon</b>.", "北極光是一種自然現象。")]),
        ("fossil", "ˈfɑsəl", [("n.", "化石"), ("adj.", "化石的")],
         [("The <b>fossil</b> shows that this area was once under the sea.", "這塊化石顯示這個地區曾經在海底。")]),
        ("abundant", "əˈbʌndənt", [("adj.", "豐富的", "充足的")],
         [("The region has <b>abundant</b> rainfall in summer.", "這個地區夏天雨量充沛。")]),
    ],
    "general_scholastic_ability_test": [
        ("ambition", "æmˈbɪʃən", [("n.", "抱負", "野心")],
         [("Her <b>ambition</b> is to become a doctor.", "她的抱負是成為一名醫生。")]),
        ("curious", "ˈkjʊriəs", [("adj.", "好奇的")],
         [("Children are <b>curious</b> about everything around them.", "孩子們對周遭的一切都感到好奇。")]),
        ("enormous", "ɪˈnɔrməs", [("adj.", "巨大的", "龐大的")],
         [("An <b>enormous</b> tree stands in front of the temple.", "一棵巨大的樹矗立在廟前。")]),
        ("tradition", "trəˈdɪʃən", [("n.", "傳統", "慣例")],
         [("Eating mooncakes is a Mid-Autumn <b>tradition</b>.", "吃月餅是中秋節的傳統。")]),
        ("pollution", "pəˈluʃən", [("n.", "汙染")],
         [("Air <b>pollution</b> is a serious problem in big cities.", "空氣汙染是大城市的嚴重問題。")]),
        ("generous", "ˈdʒɛnərəs", [("adj.", "慷慨的", "大方的")],
         [("It was <b>generous</b> of you to share your lunch.", "你願意分享午餐真是大方。")]),
        ("volunteer", "ˌvɑlənˈtɪr", [("n.", "志工", "自願者"), ("v.", "自願")],
         [("She works as a <b>volunteer</b> at the hospital.", "她在醫院當志工。")]),
        ("opportunity", "ˌɑpɚˈtunəti", [("n.", "機會")],
         [("Studying abroad is a great <b>opportunity</b> to learn.", "出國留學是很好的學習機會。")]),
    ],
    "advanced_subjects_test": [
        ("inevitable", "ɪnˈɛvɪtəbəl", [("adj.", "不可避免的", "必然的")],
         [("Change is <b>inevitable</b> in every society.", "改變在每個社會中都是不可避免的。")]),
        ("meticulous", "məˈtɪkjələs", [("adj.", "一絲不苟的", "極仔細的")],
         [("He is <b>meticulous</b> about checking every detail.", "他對檢查每個細節一絲不苟。")]),
        ("controversy", "ˈkɑntrəˌvɝsi", [("n.", "爭議", "爭論")],
         [("The new policy caused a lot of <b>controversy</b>.", "新政策引起了許多爭議。")]),
        ("compensate", "ˈkɑmpənˌseɪt", [("v.", "補償", "彌補")],
         [("Nothing can <b>compensate</b> for the loss of time.", "沒有什麼能彌補失去的時間。")]),
        ("elaborate", "ɪˈlæbərət", [("adj.", "精心製作的", "詳盡的"), ("v.", "詳細說明")],
         [("They made an <b>elaborate</b> plan for the trip.", "他們為這趟旅行擬定了詳盡的計畫。"),
          ("Could you <b>elaborate</b> on your idea?", "你能詳細說明你的想法嗎？")]),
        ("prevail", "prɪˈveɪl", [("v.", "盛行", "獲勝")],
         [("In the end, justice will <b>prevail</b>.", "最終正義將會獲勝。")]),
        ("subtle", "ˈsʌtəl", [("adj.", "微妙的", "細微的")],
         [("There is a <b>subtle</b> difference between the two colors.", "這兩種顏色之間有細微的差別。")]),
        ("ambiguous", "æmˈbɪɡjuəs", [("adj.", "模稜兩可的", "含糊的")],
         [("His answer was so <b>ambiguous</b> that nobody understood it.", "他的回答模稜兩可，沒有人聽得懂。")]),
    ],
    "high_school": [
        ("library", "ˈlaɪˌbrɛri", [("n.", "圖書館")],
         [("I often study in the school <b>library</b> after class.", "我下課後常在學校圖書館讀書。")]),
        ("experiment", "ɪkˈspɛrəmənt", [("n.", "實驗"), ("v.", "做實驗", "嘗試")],
         [("We did an <b>experiment</b> with magnets in science class.", "我們在自然課上做了一個磁鐵的實驗。")]),
        ("graduate", "ˈɡrædʒuˌeɪt", [("v.", "畢業"), ("n.", "畢業生")],
         [("My brother will <b>graduate</b> from college next year.", "我哥哥明年將從大學畢業。")]),
        ("neighbor", "ˈneɪbɚ", [("n.", "鄰居")],
         [("Our <b>neighbor</b> helped us carry the boxes.", "我們的鄰居幫我們搬箱子。")]),
        ("vocabulary", "voʊˈkæbjəˌlɛri", [("n.", "字彙", "詞彙")],
         [("Reading every day helps you build your <b>vocabulary</b>.", "每天閱讀能幫助你累積字彙。")]),
        ("festival", "ˈfɛstəvəl", [("n.", "節日", "慶典")],
         [("The Lantern <b>Festival</b> comes after the Lunar New Year.", "元宵節在農曆新年之後到來。")]),
        ("exercise", "ˈɛksɚˌsaɪz", [("n.", "運動", "練習"), ("v.", "運動")],
         [("Regular <b>exercise</b> keeps your body strong.", "規律的運動讓你的身體保持強壯。")]),
        ("journey", "ˈdʒɝni", [("n.", "旅程", "旅行")],
         [("The <b>journey</b> from Taipei to Hualien takes about two hours by train.", "從台北到花蓮搭火車大約要兩個小時。")]),
    ],
    "junior_high_school": [
        ("apple", "ˈæpəl", [("n.", "蘋果")],
         [("She eats an <b>apple</b> every morning.", "她每天早上吃一顆蘋果。")]),
        ("teacher", "ˈtitʃɚ", [("n.", "老師", "教師")],
         [("Our English <b>teacher</b> is very kind.", "我們的英文老師非常親切。")]),
        ("river", "ˈrɪvɚ", [("n.", "河", "江")],
         [("The children are swimming in the <b>river</b>.", "孩子們正在河裡游泳。")]),
        ("happy", "ˈhæpi", [("adj.", "快樂的", "高興的")],
         [("I am <b>happy</b> to see you again.", "我很高興再次見到你。")]),
        ("window", "ˈwɪndoʊ", [("n.", "窗戶")],
         [("Please open the <b>window</b>; it is hot in here.", "請打開窗戶，這裡好熱。")]),
        ("breakfast", "ˈbrɛkfəst", [("n.", "早餐")],
         [("What did you have for <b>breakfast</b>?", "你早餐吃了什麼？")]),
        ("umbrella", "ʌmˈbrɛlə", [("n.", "雨傘")],
         [("Take an <b>umbrella</b> with you; it might rain.", "帶把雨傘吧，可能會下雨。")]),
        ("kitchen", "ˈkɪtʃən", [("n.", "廚房")],
         [("Mom is cooking dinner in the <b>kitchen</b>.", "媽媽正在廚房煮晚餐。")]),
    ],
    "ielts": [
        ("sustainable", "səˈsteɪnəbəl", [("adj.", "可持續的", "永續的")],
         [("Governments should invest in <b>sustainable</b> energy.", "政府應該投資永續能源。")]),
        ("infrastructure", "ˈɪnfrəˌstrʌktʃɚ", [("n.", "基礎建設", "公共設施")],
         [("Good <b>infrastructure</b> attracts foreign companies.", "良好的基礎建設能吸引外國企業。")]),
        ("demographic", "ˌdɛməˈɡræfɪk", [("adj.", "人口統計的"), ("n.", "特定族群")],
         [("The country faces serious <b>demographic</b> changes.", "這個國家面臨嚴重的人口結構變化。")]),
        ("commute", "kəˈmjut", [("v.", "通勤"), ("n.", "通勤路程")],
         [("Many people <b>commute</b> to the city by train.", "許多人搭火車通勤到市區。")]),
        ("unemployment", "ˌʌnɪmˈplɔɪmənt", [("n.", "失業", "失業率")],
         [("The government is trying to reduce <b>unemployment</b>.", "政府正努力降低失業率。")]),
        ("renewable", "rɪˈnuəbəl", [("adj.", "可再生的", "可更新的")],
         [("Solar power is a <b>renewable</b> source of energy.", "太陽能是一種可再生能源。")]),
        ("curriculum", "kəˈrɪkjələm", [("n.", "課程")],
         [("The school added coding to its <b>curriculum</b>.", "這所學校把程式設計加入了課程。")]),
        ("tourism", "ˈtʊˌrɪzəm", [("n.", "觀光業", "旅遊業")],
         [("The island depends heavily on <b>tourism</b>.", "這座島嶼非常依賴觀光業。")]),
    ],
    "gept_1": [
        ("bread", "brɛd", [("n.", "麵包")],
         [("I bought some <b>bread</b> at the bakery.", "我在麵包店買了一些麵包。")]),
        ("friend", "frɛnd", [("n.", "朋友")],
         [("Tom is my best <b>friend</b>.", "湯姆是我最好的朋友。")]),
        ("orange", "ˈɔrɪndʒ", [("n.", "柳橙", "橘子"), ("adj.", "橘色的")],
         [("Would you like a glass of <b>orange</b> juice?", "你想來一杯柳橙汁嗎？")]),
        ("rain", "reɪn", [("n.", "雨"), ("v.", "下雨")],
         [("It will <b>rain</b> this afternoon.", "今天下午會下雨。")]),
        ("cheap", "tʃip", [("adj.", "便宜的")],
         [("These shoes are <b>cheap</b> but good.", "這雙鞋便宜又好。")]),
        ("borrow", "ˈbɑroʊ", [("v.", "借入", "借用")],
         [("Can I <b>borrow</b> your pen?", "我可以借你的筆嗎？")]),
        ("bicycle", "ˈbaɪsɪkəl", [("n.", "腳踏車", "自行車")],
         [("He rides his <b>bicycle</b> to school.", "他騎腳踏車上學。")]),
        ("dance", "dæns", [("v.", "跳舞"), ("n.", "舞蹈")],
         [("They like to <b>dance</b> to music.", "他們喜歡隨著音樂跳舞。")]),
    ],
    "gept_2": [
        ("convenient", "kənˈvinjənt", [("adj.", "方便的", "便利的")],
         [("The subway is a <b>convenient</b> way to travel.", "搭捷運是一種方便的交通方式。")]),
        ("recipe", "ˈrɛsəpi", [("n.", "食譜", "秘訣")],
         [("This <b>recipe</b> needs two eggs.", "這個食譜需要兩顆蛋。")]),
        ("apologize", "əˈpɑləˌdʒaɪz", [("v.", "道歉")],
         [("You should <b>apologize</b> to your sister.", "你應該向你妹妹道歉。")]),
        ("passenger", "ˈpæsəndʒɚ", [("n.", "乘客", "旅客")],
         [("Every <b>passenger</b> must wear a seat belt.", "每位乘客都必須繫安全帶。")]),
        ("rescue", "ˈrɛskju", [("v.", "救援", "營救"), ("n.", "救援")],
         [("Firefighters <b>rescue</b> people from burning buildings.", "消防員從著火的建築物中救出人們。")]),
        ("souvenir", "ˌsuvəˈnɪr", [("n.", "紀念品")],
         [("I bought a <b>souvenir</b> for my mother in Japan.", "我在日本買了一個紀念品給我媽媽。")]),
        ("temperature", "ˈtɛmpərətʃɚ", [("n.", "溫度", "體溫")],
         [("The <b>temperature</b> dropped to ten degrees last night.", "昨晚溫度降到了十度。")]),
        ("decorate", "ˈdɛkəˌreɪt", [("v.", "裝飾", "布置")],
         [("We <b>decorate</b> the tree every Christmas.", "我們每年聖誕節都會裝飾聖誕樹。")]),
    ],
    "gept_3": [
        ("persuade", "pɚˈsweɪd", [("v.", "說服", "勸服")],
         [("I tried to <b>persuade</b> him to stay.", "我試著說服他留下來。")]),
        ("reluctant", "rɪˈlʌktənt", [("adj.", "不情願的", "勉強的")],
         [("She was <b>reluctant</b> to lend me her car.", "她不太情願把車借給我。")]),
        ("anticipate", "ænˈtɪsəˌpeɪt", [("v.", "預期", "預料")],
         [("We <b>anticipate</b> a large crowd at the concert.", "我們預期演唱會會有大批人潮。")]),
        ("hospitality", "ˌhɑspɪˈtælɪti", [("n.", "好客", "款待")],
         [("Thank you for your warm <b>hospitality</b>.", "謝謝你們熱情的款待。")]),
        ("diligent", "ˈdɪlədʒənt", [("adj.", "勤勉的", "勤奮的")],
         [("He is a <b>diligent</b> student who never misses a class.", "他是個從不缺課的勤奮學生。")]),
        ("deteriorate", "dɪˈtɪriəˌreɪt", [("v.", "惡化", "變壞")],
         [("His health began to <b>deteriorate</b> last winter.", "他的健康從去年冬天開始惡化。")]),
        ("inspiration", "ˌɪnspəˈreɪʃən", [("n.", "靈感", "鼓舞")],
         [("The sea was the <b>inspiration</b> for her painting.", "大海是她這幅畫的靈感來源。")]),
        ("fragile", "ˈfrædʒəl", [("adj.", "易碎的", "脆弱的")],
         [("Be careful; the glass is <b>fragile</b>.", "小心，這玻璃很容易碎。")]),
    ],
    "hf_ut_test": [
        ("equipment", "ɪˈkwɪpmənt", [("n.", "設備", "器材")],
         [("The lab bought new <b>equipment</b> this year.", "實驗室今年購買了新設備。")]),
        ("maintenance", "ˈmeɪntənəns", [("n.", "維修", "保養")],
         [("The elevator is closed for <b>maintenance</b>.", "電梯因維修而暫停使用。")]),
        ("customer", "ˈkʌstəmɚ", [("n.", "顧客", "客戶")],
         [("The <b>customer</b> asked for a receipt.", "顧客要了一張收據。")]),
        ("procedure", "prəˈsidʒɚ", [("n.", "程序", "步驟")],
         [("Follow the safety <b>procedure</b> before you start the machine.", "啟動機器前請遵循安全程序。")]),
        ("efficient", "ɪˈfɪʃənt", [("adj.", "有效率的", "效能高的")],
         [("This new printer is fast and <b>efficient</b>.", "這台新印表機又快又有效率。")]),
        ("manufacture", "ˌmænjəˈfæktʃɚ", [("v.", "製造", "生產"), ("n.", "製造")],
         [("The company plans to <b>manufacture</b> electric scooters.", "這家公司計畫製造電動機車。")]),
        ("instruction", "ɪnˈstrʌkʃən", [("n.", "說明", "指示")],
         [("Read the <b>instruction</b> manual before using the oven.", "使用烤箱前請先閱讀說明書。")]),
        ("receipt", "rɪˈsit", [("n.", "收據")],
         [("Please keep the <b>receipt</b> in case you need a refund.", "請保留收據，以防需要退款。")]),
    ],
}


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    # the statement of WordDao.createTable
    db.execute('CREATE TABLE "words" ("_id" INTEGER PRIMARY KEY ,"word_key" TEXT,"category" TEXT,'
               '"phonetic" TEXT,"parts" TEXT,"sentences" TEXT);')
    rows = []
    for category, words in WORDS.items():
        for key, phonetic, parts, sentences in words:
            parts_json = [{"part": p[0], "means": list(p[1:])} for p in parts]
            sentences_json = [{"orgSent": en, "tranSent": cn} for en, cn in sentences]
            rows.append((len(rows) + 1, key, category, phonetic,
                         json.dumps(parts_json, ensure_ascii=False),
                         json.dumps(sentences_json, ensure_ascii=False)))
    db.executemany("INSERT INTO words VALUES (?,?,?,?,?,?)", rows)
    db.execute("PRAGMA user_version = %d" % SCHEMA_VERSION)
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
